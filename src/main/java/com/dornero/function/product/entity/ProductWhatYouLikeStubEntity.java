/*
 * ProductBaseEntity subtype with no fields; resetData ignores its argument.
 */
package com.dornero.function.product.entity;

@SuppressWarnings("unused")
public class ProductWhatYouLikeStubEntity extends ProductBaseEntity {


    @Override
    public void resetData(ProductBaseEntity newData) {

    }
}
