package calbenor.service.data.ccs.dto

/**
 * All fields default to empty strings, so a missing field reads as "" rather than null.
 */
class Announcement {
    var type: String = ""       // 공지사항, 서비스 점검 타입
    var title: String = ""      // 제목
    var workStartDate: String = ""  // 시작일시
    var workEndtDate: String = ""   // 종료일시
    var regDate: String = ""        // 등록일시
    var description: String = ""    // 상세 내용
}
