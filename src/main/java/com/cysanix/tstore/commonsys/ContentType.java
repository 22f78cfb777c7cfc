/*
 * Defines the integer content type codes 1 to 16 used for downloads, string names for external
 * shortcut intents and content meta categories, and two static translators between these codes and
 * an older numeric download type scheme. getOldDownloadType maps each new code to an old number
 * and getNewDownloadType maps back, but some values do not survive a round trip. For example
 * CONTENT_TYPE_CORE_UPGRADE (16) becomes old 5, which comes back as CONTENT_TYPE_UPGRADE (13), and
 * CONTENT_TYPE_PROVISION (15) becomes old 0, which comes back as CONTENT_TYPE_APP (1). Both
 * translators keep no state and only log through Trace.
 */
package com.cysanix.tstore.commonsys;

import com.cysanix.tstore.assist.Trace;

/**
 * 구 ContentType
 */
public class ContentType {
    /**
     * New-scheme codes are distinct values from 1 to 16 and none of them is 0, so a 0 from
     * getNewDownloadType means the old value had no matching code.
     */
    public final static int CONTENT_TYPE_APP = 1;
    public final static int CONTENT_TYPE_PLAYER = 2;
    public final static int CONTENT_TYPE_KWAC = 3;
    public final static int CONTENT_TYPE_VDS = 4;
    public final static int CONTENT_TYPE_RMS = 5;
    public final static int CONTENT_TYPE_MP3 = 6;
    public final static int CONTENT_TYPE_BELL = 7;
    public final static int CONTENT_TYPE_COMIC = 8;
    public final static int CONTENT_TYPE_EBOOK = 9;
    public final static int CONTENT_TYPE_MAGAZINE = 10;
    public final static int CONTENT_TYPE_INTERACTIVE = 11;
    public final static int CONTENT_TYPE_SHOPPING = 12;
    public final static int CONTENT_TYPE_UPGRADE = 13;
    public final static int CONTENT_TYPE_LAUNCHER = 14;
    public final static int CONTENT_TYPE_PROVISION = 15;
    public final static int CONTENT_TYPE_CORE_UPGRADE = 16;
    
    public final static String EXTERNAL_INTENT_TVSERIES = "TVSeries"; // intent => T Movie/TV 시리즈 (shortcut을 통한 다운로드)
    public final static String EXTERNAL_INTENT_BESTAPP = "BestApp"; // intent => 베스트 모바일 앱 (shortcut을 통한 다운로드)
    public final static String EXTERNAL_INTENT_BESTCONTENTS = "BestContents"; // intent => 베스트 모바일 콘텐츠 (shortcut을 통한 다운로드)
    public final static String EXTERNAL_INTENT_TPLAY = "TPlay"; // intent => T Play 콘텐츠 (shortcut을 통한 다운로드)
    public final static String EXTERNAL_INTENT_TSTORE_RECOMMEND = "TstoreRecommend"; // intent => TSTORE 추천 콘텐츠 (shortcut을 통한 다운로드)
    public final static String EXTERNAL_INTENT_TFREEMIUM = "TFreemium"; // intent => T Freemium 콘텐츠 (shortcut을 통한 다운로드)
    
    
    /**
     * Several meta strings share a prefix, such as "cartoon", "cartoon/magazine" and
     * "cartoon/webtoon", so a prefix test on "cartoon" matches all three while only an equality
     * test tells them apart.
     */
    public final static String META_MOVIE = "movie"; 
    public final static String META_MOVIESERIES = "movie/series";
    public final static String META_ELEARNING = "eLearning"; 
    public final static String META_MP3 = "mp3";
    public final static String META_CARTOON_MAGAZINE = "cartoon/magazine";
    public final static String META_CARTOON_WEBTOON = "cartoon/webtoon";
    public final static String META_CARTOON = "cartoon";
    public final static String META_EBOOKSERIES = "ebook/series"; 
    public final static String META_EBOOK = "ebook";
    public final static String META_EBOOK_MAGAZINE = "ebook/magazine";
    public final static String META_INTERACTIVE_MAGAZINE = "interactiveMagazine";
    public final static String META_SKTPERFORMACE = "sktPerformace";
	
	
    /**
     * Translates a new code into the older numeric type through a fixed switch; CONTENT_TYPE_APP
     * (1), CONTENT_TYPE_PROVISION (15) and any value outside 1 to 16 have no case and fall to 0.
     * Example: CONTENT_TYPE_MP3 (6) gives 12, and getNewDownloadType(12) gives back 6.
     */
    public static int getOldDownloadType(int nNewDownloadType) {
        Trace.Debug("++ CommonType.getOldDownloadType()");
        Trace.Debug(">> nNewDownloadType = " + nNewDownloadType);
        int nOldDownloadType = 0; // 0 = NORMAL

        switch (nNewDownloadType) {
        case ContentType.CONTENT_TYPE_PLAYER:
            nOldDownloadType = 7;
            break;
        case ContentType.CONTENT_TYPE_KWAC:
            nOldDownloadType = 8;
            break;
        case ContentType.CONTENT_TYPE_VDS:
            nOldDownloadType = 6;
            break;
        case ContentType.CONTENT_TYPE_RMS:
            nOldDownloadType = 1;
            break;
        case ContentType.CONTENT_TYPE_MP3:
            nOldDownloadType = 12;
            break;
        case ContentType.CONTENT_TYPE_BELL:
            nOldDownloadType = 13;
            break;
        case ContentType.CONTENT_TYPE_COMIC:
            nOldDownloadType = 4;
            break;
        case ContentType.CONTENT_TYPE_EBOOK:
            nOldDownloadType = 3;
            break;
        case ContentType.CONTENT_TYPE_MAGAZINE:
            nOldDownloadType = 10;
            break;
        case ContentType.CONTENT_TYPE_INTERACTIVE:
            nOldDownloadType = 16;// INTERACTIVE_MAGAZINE
            break;
        case ContentType.CONTENT_TYPE_LAUNCHER:
            nOldDownloadType = 30;// TSTORE_DOWNLOAD_LAUNCHER
            break;
        // Both upgrade codes share old value 5, so which one was given is lost here;
        // getNewDownloadType(5) always returns CONTENT_TYPE_UPGRADE.
        case ContentType.CONTENT_TYPE_UPGRADE:
        case ContentType.CONTENT_TYPE_CORE_UPGRADE:
            nOldDownloadType = 5;
            break;
        case ContentType.CONTENT_TYPE_SHOPPING:
            nOldDownloadType = 9;
            break;
        default:
            nOldDownloadType = 0;
            break;
        }
        Trace.Debug("++ CommonType.getOldDownloadType(" + nOldDownloadType + ")");
        return nOldDownloadType;
    }

    /**
     * Translates an old download type back into a new code; 2, 11 and any unlisted number such as
     * 14 or 15 yield 0, which is not one of the new codes. Example: 30 gives CONTENT_TYPE_LAUNCHER
     * (14), and 6 gives CONTENT_TYPE_VDS (4).
     */
    public static int getNewDownloadType(int nOldDownloadType) {
        Trace.Debug("++ CommonType.getNewDownloadType()");
        Trace.Debug(">> nOldDownloadType = " + nOldDownloadType);
        int nNewDownloadType = 0;

        switch (nOldDownloadType) {
        case 0:// ECONTENT_NORMAL="ECONTENT_NORMAL",
            nNewDownloadType = ContentType.CONTENT_TYPE_APP;
            break;
        case 1:// ECONTENT_VOD="ECONTENT_VOD",
            nNewDownloadType = ContentType.CONTENT_TYPE_RMS;
            break;
        // Breaks without assigning, so the result stays at the initial 0, the same value the
        // default branch gives.
        case 2:// ECONTENT_MUSIC="ECONTENT_MUSIC",
            break;
        case 3:// ECONTENT_EBOOK="ECONTENT_EBOOK"
            nNewDownloadType = ContentType.CONTENT_TYPE_EBOOK;
            break;
        case 4:// ECONTENT_COMIC="ECONTENT_COMIC"
            nNewDownloadType = ContentType.CONTENT_TYPE_COMIC;
            break;
        case 5:// ECONTENT_NORMAL_INSTALL="ECONTENT_NORMAL_INSTALL"
            nNewDownloadType = ContentType.CONTENT_TYPE_UPGRADE;
            break;
        case 6:// ECONTENT_BTV="ECONTENT_BTV"
            nNewDownloadType = ContentType.CONTENT_TYPE_VDS;
            break;
        case 7:// ECONTENT_COMPONENT="ECONTENT_COMPONENT"
            nNewDownloadType = ContentType.CONTENT_TYPE_PLAYER;
            break;
        case 8:// ECONTENT_KWAC="ECONTENT_KWAC"
            nNewDownloadType = ContentType.CONTENT_TYPE_KWAC;
            break;
        case 9:// ECONTENT_SHOPPING="ECONTENT_SHOPPING"
            nNewDownloadType = ContentType.CONTENT_TYPE_SHOPPING;
            break;
        case 10:// ECONTENT_MAGAZINE="ECONTENT_MAGAZINE"
            nNewDownloadType = ContentType.CONTENT_TYPE_MAGAZINE;
            break;
        // Like case 2, leaves the result at 0.
        case 11:// ECONTENT_MUSIC_MULTI="ECONTENT_MUSIC_MULTI"
            break;
        case 12:// ECONTENT_MP3="ECONTENT_MP3"
            nNewDownloadType = ContentType.CONTENT_TYPE_MP3;
            break;
        case 13:// ECONTENT_BELL="ECONTENT_BELL"
            nNewDownloadType = ContentType.CONTENT_TYPE_BELL;
            break;
        case 16:// EECONTENT_INTERACTIVE_MAGAZINE="EECONTENT_INTERACTIVE_MAGAZINE"
            nNewDownloadType = ContentType.CONTENT_TYPE_INTERACTIVE;
            break;
        case 30:// mnDownAppType=TSTORE_DOWNLOAD_LAUNCHER="TSTORE_DOWNLOAD_LAUNCHER"
            nNewDownloadType = ContentType.CONTENT_TYPE_LAUNCHER;
            break;
        default:
            nNewDownloadType = 0;
            break;
        }
        Trace.Debug("++ CommonType.getNewDownloadType(" + nNewDownloadType + ")");
        return nNewDownloadType;
    }
}
