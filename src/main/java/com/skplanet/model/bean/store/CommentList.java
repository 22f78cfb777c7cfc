package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * T 스토어의 getListOfComment 응답 데이터 모델 클래스
 * 
 */
public class CommentList extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = 4910416932617521168L;

	/**
	 * Accrual value, base price & product price & after price
	 */
	public Accrual accrual = null;
	
	/** feedback list */
	public ArrayList<Feedback> feedbackList = new ArrayList<Feedback>();

	/** comment list */
	public ArrayList<Comment> commentList = new ArrayList<Comment>();
	
	/** reply comment list */
	public ArrayList<ReplyComment> replyList = new ArrayList<ReplyComment>();

	/** profile */
	public Profiles profiles = null;

	/** action profile */
	public ActionProfile action = null;

	/** resultCode */
	public int resultCode = 0;

	/** totalCount */
	public int totalCount = 0;

}
