package com.dornero.function.product.entity;

public abstract class ProductBaseEntity {
    /**
     * Reset Entity Data From New Data
     *
     * @param newData is new data for entity
     */
    public abstract void resetData(ProductBaseEntity newData);
}
