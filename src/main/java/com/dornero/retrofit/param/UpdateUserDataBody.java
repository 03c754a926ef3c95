/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.dornero.retrofit.param;

public class UpdateUserDataBody {
}
