/*
 * Holds one link as a URL, a label, a data string and a count, starting as empty strings and zero.
 * The second group of accessors reads and writes the same four fields under other names, so
 * setAuth and setData overwrite each other, as do setTypeCode and setCount.
 */
package com.igaworks.adpopcorn;

public class LinkInfo
{
  private String url = "";
  private String label = "";
  private String data = "";
  private int count = 0;

  public String getUrl() {
    return this.url;
  }

  public String getLabel() {
    return this.label;
  }

  public void setData(String data) {
    this.data = data;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public int getCount() {
    return this.count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  // The CS inquiry dialog keeps a campaign link under these names: its auth, source, title and CS type code.

  public void setAuth(String auth) { setData(auth); }

  public String getAuth() { return this.data; }

  public void setSource(String source) { setUrl(source); }

  public String getSource() { return getUrl(); }

  public void setTitle(String title) { setLabel(title); }

  public void setTypeCode(int typeCode) { setCount(typeCode); }

  public int getTypeCode() { return getCount(); }
}
