package com.telsarix.enginesdk.av;

/**
 * Callback for a single-file scan; exactly which method fires depends on the caller.
 */
public interface SingleScanCallback {

	/**
	 * 단일 파일에 대한 스캔이 완료되었을 경우 호출되는 callback
	 * @param result 메서드 수행 성공 여부.
	 * @param element {@link SingleScanElement} object
	 * @param malwareInfo {@link MalwareInfo} object or null if not detected
	 */
	void onComplete(int result, SingleScanElement element, MalwareInfo malwareInfo);

    /**
     * 단일 파일 스캔 중 오류가 발생했을 경우 호출되는 callback
     */
    void onScanError(int result, SingleScanElement element);
}
