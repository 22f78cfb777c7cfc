package com.skplanet.android.common.dataloader;

import com.skplanet.model.bean.common.BaseBean;

/**
 * BaseBeanWriter 샘플 데이터 작성 클래스
 */
public class SampleWriter 
{
	/**
	 * Example writer; write() returns null, so the listener never gets onDataWrite.
	 */
	private class MyBaseBeanWriter extends BaseBeanWriter
	{
		private BaseBean item = null; 
		
		/**
		 * 
		 * @param dataWriteListener 성공 시 데이터를 바로 갖고 있는 객체 전체를 넘겨 받는다. 
		 * @param item 데이터를 디스크에 기록하는 과정에서 데이터다운로드 후 처리 내용이 필요한 경우 이곳에 해당 내용이 들어가야 한다. 
		 */
		public MyBaseBeanWriter(DataWriteListener dataWriteListener, BaseBean item) 
		{
			super(dataWriteListener);
			
			this.item = item;
		}

		@Override
		protected BaseBean write() throws LoaderException 
		{
			// item 객체를 디스크에 기록하는 과정 수행. 
			
			// 각종 예외 발생 시 LoaderException 발생.
			return null;
		}
	}
	
	public void writeBaseBean(BaseBean item, DataWriteListener l)
	{
		MyBaseBeanWriter writer = new MyBaseBeanWriter(l, item);
		// Runs on the serial executor, and write() is called with no arguments.
		writer.execute();		
	}
	
}
