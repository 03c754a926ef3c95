/*
 * Marker subtype of ClassificationBaseEntity, with no fields or behavior of its own.
 */
package com.dornero.function.category.entity;

public class ClassificationNormalStubEntity extends  ClassificationBaseEntity {
}
