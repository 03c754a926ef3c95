/*
 * Empty common supertype that lets the different home-list entry kinds share one type.
 */
package com.dornero.function.home.entity;

public class HomeBaseEntity {
}
