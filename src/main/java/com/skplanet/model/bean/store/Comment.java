package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * T 스토어의 getListOfComment 응답 데이터 모델 클래스
 */
public class Comment extends BaseBean {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1738735662707073973L;

    /**
     * identifier value
     */
    public String identifier = null;

    /**
     * type value, group/channel/episode/event
     */
    public CommonEnum.CommentType type = null;

    /**
     * channelId value
     */
    public String channelId = null;

    /**
     * episodeId value
     */
    public String episodeId = null;

    /**
     * episodeName value
     */
    public String episodeName = null;

    /**
     * eventId value
     */
    public String eventId = null;

    /**
     * replyCount value, 답글 수
     */
    public int replyCount = -1;

    /**
     * myReplyCount value, 내 답글 수
     */
    public int myReplyCount = -1;

    /**
     * whose value
     * 내가 쓴 한줄평 : mine
     * 내 재능기부상품에 쓴 한줄평 : product
     */
    public String whose = null;

    /**
     * recommendCount, 추천수
     */
    public int recommendCount = -1;

    /**
     * isRecommend value, 추천 여부 (Get 방식일 때의 Common Object)
     */
    public boolean isRecommend = false;

    /**
     * whether comment is administrator recommend, 운영자 추천 플래그 값
     */
    public boolean isAdministratorRecommend = false;

    /**
     * whether comment is administrator notice, 운영자 공지 플래그 값
     */
    public boolean isAdministratorNotice = false;

    /**
     * isHiddenDelete value, 삭제된 댓글의 숨김여부 판단
     */
    public boolean isHiddenDelete = false;

    /**
     * isHiddenBlind value, 관리자 블라인드 처리된 댓글의 숨김여부 판단
     */
    public boolean isHiddenBlind = false;

    /**
     * dates array, created, updated, deleted
     */
    public ArrayList<GenericDate> dates = new ArrayList<GenericDate>();

    /**
     * comments value, 한줄평 내용
     */
    public String comments = null;

    /**
     * description array, 별점
     */
    public ArrayList<Description> descriptions = new ArrayList<Description>();

    /**
     * isAuthor value, 저자 여부
     */
    public boolean isAuthor = false;

    /**
     * isPurchase value, 구매자 여부
     */
    public boolean isPurchase = false;

    /**
     * isWithDraw value, 저자 완전 탈퇴 여부
     */
    public boolean isWithDraw = false;

    /**
     * 답글
     */
    public ArrayList<ReplyComment> replyComments = new ArrayList<>();


    /**
     * 작성자가 자기 글인지 확인 하는 메소드
     *
     * @return
     */
    public boolean isMine() {
        // Substring test, so any whose value containing "mine" counts as the user's own comment. A
        // null or empty whose is never mine, and "product" is not.
        return (whose != null && whose.length() > 0 && whose.contains("mine")) ? true : false;
    }
}
