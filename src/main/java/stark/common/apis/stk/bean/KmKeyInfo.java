package stark.common.apis.stk.bean;

/** An API key and secret from the key service. */
public class KmKeyInfo {
    public String api_key;
    public String api_secret;
}
