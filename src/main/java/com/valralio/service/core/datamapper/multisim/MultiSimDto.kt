/*
 * Pairs a SIM slot index with a number and its hash string.
 */
package com.valralio.service.core.datamapper.multisim

data class MultiSimDto(val simSlotIndex: Int, val number: String, val numberHash: String)
