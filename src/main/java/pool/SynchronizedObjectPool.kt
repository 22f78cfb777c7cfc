/*
 * Runs release and acquire under one private lock object, so the base pool's size and slots change
 * one call at a time.
 */
package pool

/**
 * 동기화 처리가 된 객체 풀 콜렉션
 */
class SynchronizedObjectPool constructor(maxSize: Int) : ObjectPool(maxSize) {
    private val lock = Any()

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
