package permission;

/** Runtime permission requests. */
public interface PermissionHelper {
    /** Receives the result of a permission request. */
    interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
