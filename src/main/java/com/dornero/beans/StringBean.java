/*
 * Names BaseBean with its type parameter fixed to String.
 */
package com.dornero.beans;

public class StringBean extends BaseBean<String>{
}
