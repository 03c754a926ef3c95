/*
 * Fixes BaseBean's type parameter to StuffBean and adds no members.
 */
package com.dornero.beans;

public class StuffResult extends BaseBean<StuffBean> {
}
