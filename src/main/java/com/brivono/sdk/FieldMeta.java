/*
 * Field annotation kept at run time, so reflection can read each field's key string and int type
 * code.
 */
package com.brivono.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface FieldMeta {
	
	public abstract String key();
	
	public abstract int type();
	
}
