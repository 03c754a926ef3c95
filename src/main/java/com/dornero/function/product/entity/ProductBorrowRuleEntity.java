/*
 * ProductBaseEntity subtype with no fields; resetData ignores its argument.
 */
package com.dornero.function.product.entity;

public class ProductBorrowRuleEntity extends ProductBaseEntity {

    @Override
    public void resetData(ProductBaseEntity newData) {

    }
}
