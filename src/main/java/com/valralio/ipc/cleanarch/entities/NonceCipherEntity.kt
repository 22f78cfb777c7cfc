/*
 * Carries the cipher IV, algorithm and nonce strings, each defaulting to empty.
 */
package com.valralio.ipc.cleanarch.entities

class NonceCipherEntity {
    var cipherIv: String = ""
    var cipherAlgorithm: String = ""
    var cipherNonce: String = ""
}
