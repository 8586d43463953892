package stark.common.basic.bean;

import java.io.Serializable;

/** Base of the toolkit's beans; they travel in intents as Serializable extras. */
public class BaseBean implements Serializable {
}
