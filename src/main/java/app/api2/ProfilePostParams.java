package app.api2;

/** The token client under the name a chain step's constructor takes it by. */
public class ProfilePostParams extends TokenClient {
}
