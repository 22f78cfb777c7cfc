/*
 * A fixed-capacity stack of pooled instances: release pushes onto the end of the array and acquire
 * pops the most recently released one. Neither method takes a lock.
 */
package pool

/**
 * 객체 풀 콜렉션
 */
open class ObjectPool constructor(maxSize: Int) : Pool {
    private var size = 0

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    private val items: Array<Any?> = arrayOfNulls(maxSize)

    private fun contains(o: Any?): Boolean {
        val s = size
        for (i in 0 until s) {
            if (items[i] === o) {
                return true
            }
        }
        return false
    }

    /**
     * 미리 만트러냈던 인스턴스를 풀에 반환한다.
     */
    override fun release(instance: Any): Boolean {
        // An identity check over the filled slots, so releasing the same object twice throws
        // instead of storing a duplicate.
        if (contains(instance)) {
            throw IllegalStateException("Already in the pool!")
        }

        size.also { lastIndex ->
            if (lastIndex < items.size) {
                items[lastIndex] = instance
                size += 1
                return true
            }
        }
        // The pool is full, so the instance is not kept and false is returned.
        return false
    }

    /**
     * 풀에 존재하는 인스턴스를 가져온다.
     */
    override fun acquire(): Any? {
        size.also { s ->
            if (s > 0) {
                val lastIndex = s - 1
                return (items[lastIndex] as Any).also {
                    items[lastIndex] = null
                    size -= 1
                }
            }
        }
        return null
    }
}
