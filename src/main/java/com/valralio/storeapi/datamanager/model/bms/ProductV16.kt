package com.valralio.storeapi.datamanager.model.bms

/**
 * As a data class, its equality and copy cover only prodId and aid, not the inherited Product
 * fields.
 */
data class ProductV16(var prodId: String? = null, var aid: String? = null) : Product()
