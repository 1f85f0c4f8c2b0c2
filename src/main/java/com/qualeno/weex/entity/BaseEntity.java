package com.qualeno.weex.entity;

import java.io.Serializable;

/**
 * Base of the fund module's models that Gson reads from the fund APIs; serializable so a model
 * can travel in an intent.
 */
public class BaseEntity implements Serializable {
}
