package request;

import okhttp3.FormBody;

/** A form builder holding the given name/value pairs. */
public final class FormBuilders {
    private FormBuilders() {
    }

    public static FormBody.Builder create(String name1, String value1, String name2, String value2) {
        return new FormBody.Builder().add(name1, value1).add(name2, value2);
    }
}
