/*
 * Replacement for Realm (io.realm.annotations), written for this project: marks the field that keys
 * a model's upserts. Kept at run time (Realm's own is not) because the store reads it by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
