/*
 * Empty base type shared by the classification entity classes; it declares no members.
 */
package com.dornero.function.category.entity;

public class ClassificationBaseEntity {
}
