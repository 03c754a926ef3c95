/*
 * ProductBaseEntity subtype with no fields; resetData ignores its argument.
 */
package com.dornero.function.product.entity;

public class ProductBorrowFlowEntity extends ProductBaseEntity {

    @Override
    public void resetData(ProductBaseEntity newData) {

    }
}
