/*
 * Builds an AdDetail from a JSON response string. The status keys are read first, and the ad
 * fields only when Result is true, so a failed or absent result leaves every ad field at its
 * default. Any exception is caught and printed, and the partly filled AdDetail is still returned,
 * so the result is never null. Reading IsTest also sets the static OfferwallManager.useStaging
 * flag.
 */
package com.igaworks.adpopcorn;

import org.json.JSONObject;

public abstract class AdDetailParser
{
  public static AdDetail parse(String response)
  {
    // Created before the try so the catch path still has an object to return.
    AdDetail adDetail = new AdDetail();
    try {
      // Set false first, so success stays false if Result is missing or the JSON cannot be parsed.
      adDetail.setSuccess(false);
      JSONObject json = new JSONObject(response);

      boolean result = false;
      if (json.has("Result")) {
        result = json.getBoolean("Result");
        adDetail.setSuccess(result);
      }

      // Checked whether or not Result is true, so even a failed response switches the static
      // staging flag.
      if (json.has("IsTest")) {
        OfferwallManager.useStaging = json.getBoolean("IsTest");
      }

      if (json.has("ResultCode")) {
        adDetail.setResultCode(json.getInt("ResultCode"));
      }

      if (json.has("ResultMsg")) {
        adDetail.setResultMessage(json.getString("ResultMsg"));
      }

      // A failed response skips these keys even when they are present.
      if (result) {
        if (json.has("LandscapeImageURL")) {
          adDetail.setLandscapeImageUrl(json.getString("LandscapeImageURL"));
        }

        if (json.has("IconImageURL")) {
          adDetail.setIconImageUrl(json.getString("IconImageURL"));
        }

        if (json.has("Name")) {
          adDetail.setName(json.getString("Name"));
        }

        if (json.has("Desc")) {
          adDetail.setDescription(json.getString("Desc"));
        }

        if (json.has("VideoURL")) {
          adDetail.setVideoUrl(json.getString("VideoURL"));
        }

        if (json.has("RedirectURL")) {
          adDetail.setRedirectUrl(json.getString("RedirectURL"));
        }

        if (json.has("AverageRating")) {
          adDetail.setAverageRating(json.getDouble("AverageRating"));
        }

        // This and the following checks skip keys whose value is JSON null, keeping the field
        // default; the keys above have no such check.
        if ((json.has("NumberOfDownloads")) && (!json.isNull("NumberOfDownloads"))) {
          adDetail.setDownloadCount(json.getString("NumberOfDownloads"));
        }

        if (json.has("ADType")) {
          adDetail.setAdType(json.getInt("ADType"));
        }

        if ((json.has("ClickAction")) && (!json.isNull("ClickAction"))) {
          adDetail.setClickAction(json.getString("ClickAction"));
        }

        if ((json.has("Auth")) && (!json.isNull("Auth"))) {
          adDetail.setAuth(json.getString("Auth"));
        }

        if ((json.has("Key")) && (!json.isNull("Key"))) {
          adDetail.setKey(json.getString("Key"));
        }

        if ((json.has("AutoRedirect")) && (!json.isNull("AutoRedirect"))) {
          adDetail.setAutoRedirect(json.getBoolean("AutoRedirect"));
        }

        if ((json.has("SkipAllowSeconds")) && (!json.isNull("SkipAllowSeconds"))) {
          adDetail.setSkipAllowSeconds(json.getInt("SkipAllowSeconds"));
        }

        if ((json.has("VideoImpressionURL")) && (!json.isNull("VideoImpressionURL"))) {
          adDetail.setVideoImpressionUrl(json.getString("VideoImpressionURL"));
        }

        if ((json.has("MoreClickReportURL")) && (!json.isNull("MoreClickReportURL")))
          adDetail.setMoreClickReportUrl(json.getString("MoreClickReportURL"));
      }
    }
    catch (Exception e)
    {
      // An error midway, such as ADType holding "abc", stops reading there: fields set before it
      // keep their values and later ones keep their defaults.
      e.printStackTrace();
    }
    return adDetail;
  }
}
