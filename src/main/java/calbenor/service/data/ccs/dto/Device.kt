/*
 * Both fields have defaults, so Device() can be built without arguments.
 */
package calbenor.service.data.ccs.dto

data class Device(var isPin: String = "",
                  var failCnt: Int = 0)
