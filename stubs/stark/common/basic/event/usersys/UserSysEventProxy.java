package stark.common.basic.event.usersys;

/**
 * Stand-in for the user system (sign-in and VIP purchase), which this build has no service for:
 * no user is signed in, so nobody is VIP and the ad checks stay in force.
 */
public class UserSysEventProxy {
    private static final UserSysEventProxy INSTANCE = new UserSysEventProxy();

    public static UserSysEventProxy getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return false;
    }
}
