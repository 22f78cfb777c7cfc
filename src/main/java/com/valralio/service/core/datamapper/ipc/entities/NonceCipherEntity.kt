/*
 * Three mutable strings for a nonce, an IV and an algorithm, each defaulting to empty.
 */
package com.valralio.service.core.datamapper.ipc.entities

class NonceCipherEntity {

    var cipherNonce: String = ""
    var cipherIv: String = ""
    var cipherAlgorithm: String = ""

}
