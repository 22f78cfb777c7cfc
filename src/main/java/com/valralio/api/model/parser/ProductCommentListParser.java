/*
 * Parses a product comment list response from a UTF-8 XML stream into a CommentList. The outer
 * pull loop fills profiles and action, appends feedback, comment and reply-comment elements to
 * their lists, and sets accrual. For layout it runs its own inner loop, which reads only
 * totalCount and returns at the closing layout tag. Parsing stops at the closing profiles tag or
 * the end of the document. The result code from the action identifier and the action's
 * announcement then go to the inherited business-error check, and XML or I/O failures become
 * MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.CommentList;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Name     : ProductCommantList 파서.
 * Function : ProductCommantList 응답 XML 파서.
 */

public class ProductCommentListParser extends StoreApiInputStreamParser {

    @Override
    public CommentList parse(InputStream in) throws MalformedResponseException, CommonBusinessLogicError {

        CommentList record = new CommentList();

        try {

            // Pull
            XmlPullParserFactory factory = ShopClientXmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(in, "UTF-8");

            int eventType;
            eventType = pullParser.next();
            String tag = pullParser.getName();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG && tag != null) {

                    switch (tag) {

                        case "profiles":
                            record.profiles = ElementXMLParser.parseProfiles(pullParser);
                            break;

                        case "action":
                            record.action = ElementXMLParser.parseActionProfile(pullParser);
                            record.resultCode = StringUtil.str2int(record.action.identifier, 0);
                            break;

                        // Layout is read inline instead of through ElementXMLParser, and only its
                        // totalCount child is kept. Other layout children are stepped over.
                        case "layout":
                            // The inner loop shares eventType and tag with the outer loop. When it
                            // finishes, they describe the closing layout tag, which the outer
                            // profiles end-check ignores before advancing.
                            eventType = pullParser.next();
                            tag = pullParser.getName();

                            LOOP:
                            while (eventType != XmlPullParser.END_DOCUMENT) {

                                if (eventType == XmlPullParser.START_TAG && tag != null) {

                                    switch (tag) {

                                        case "totalCount":
                                            // nextText moves the parser to the end of totalCount.
                                            // StringUtil.str2int receives 0 as its second
                                            // argument. eventType still reads START_TAG, so the
                                            // end-tag test below does not fire in this pass.
                                            record.totalCount = StringUtil.str2int(pullParser.nextText(), 0);
                                            break;
                                    }
                                }

                                // End
                                if (eventType == XmlPullParser.END_TAG) {

                                    // Only a closing layout tag leaves the inner loop. Closing
                                    // tags of nested children, such as totalCount, fall through
                                    // and the loop keeps advancing.
                                    switch (tag) {

                                        case "layout":
                                            break LOOP;
                                    }
                                }

                                eventType = pullParser.next();
                                tag = pullParser.getName();
                            }
                            // This exits the switch only. The outer loop goes on from the closing
                            // layout event.
                            break;

                        // Feedback, comment and reply-comment elements each add one entry to their
                        // own list in document order.
                        case "feedback":
                            record.feedbackList.add(ElementXMLParser.parseFeedback(pullParser));
                            break;

                        case "accrual":
                            record.accrual = ElementXMLParser.parseAccrual(pullParser);
                            break;

                        case "comment":
                            record.commentList.add(ElementXMLParser.parseComment(pullParser));
                            break;

                        case "replyComment":
                            record.replyList.add(ElementXMLParser.parseReplyComment(pullParser));
                            break;
                    }
                }

                // End
                if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag))
                    break;

                eventType = pullParser.next();
                tag = pullParser.getName();
            }

            // The business-error check runs on the finished record, with the action's announcement
            // when one was parsed, otherwise null.
            checkCommonBizError(record.resultCode, (record.action != null && record.action.announcement != null) ? record.action.announcement : null);
        }
        catch (XmlPullParserException e) {
            throw new MalformedResponseException(e.toString());
        }
        catch (IOException e) {
            throw new MalformedResponseException(e.toString());
        }

        return record;
    }
}
