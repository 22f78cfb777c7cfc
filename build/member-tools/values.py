#!/usr/bin/env python3
"""MEMBER developer tool: writes src/main/res/values/member.xml with the strings and ids that the MEMBER part's files use
(R.string.x, R.id.x), each string a plain short text saying what it is. Run from the worktree root."""
import os, re, glob
DIRS = "com/valralio/member com/valralio/ui com/valralio/auth com/valralio/setupwizard member login account account2 account3 agreement2 authsms error app/member app/login app/login2 app/zenlator app/social app/callback".split()
src = 'src/main/java'
strings, ids = set(), set()
for d in DIRS:
    for f in glob.glob(os.path.join(src, d, '**', '*.*'), recursive=True):
        t = open(f, encoding='utf-8', errors='replace').read()
        strings |= set(re.findall(r'\bR\.string\.(\w+)', t))
        ids |= set(re.findall(r'\bR\.(?:id|ViewId)\.(\w+)', t))
# values with a meaning of their own
fixed = {
    'component_common_app_version': '1.0.0',
    'base_pi_agree_version': '1', 'base_app_execute_agree_version': '1', 'base_push_receive_agree_version': '1',
    'firebase_param_logintype_id': 'id', 'firebase_param_logintype_mdn': 'mdn',
    'firebase_param_logintype_mdn_to_id': 'mdn_to_id', 'firebase_param_logintype_token': 'token',
    'login_type_default': 'default', 'login_type_id': 'id', 'login_type_mdn': 'mdn',
    'val_facebook_app_id': 'facebook-app-id', 'val_google_server_client_id': 'google-server-client-id',
    'google_oauth2_client_id': 'google-oauth2-client-id',
    'val_naver_oauth_client_id': 'naver-client-id', 'val_naver_oauth_client_name': 'naver-client-name',
    'val_naver_oauth_client_secret': 'naver-client-secret',
    'naver_oauth2_client_id': 'naver-oauth2-client-id', 'naver_oauth2_client_secret': 'naver-oauth2-client-secret',
}
def text(name):
    if name in fixed: return fixed[name]
    if name.startswith('terms_code_'): return name[len('terms_code_'):]
    if name.startswith('firebase_screen_'): return name[len('firebase_screen_'):]
    words = re.sub(r'^(msg_dialog_|msg_|action_|label_|text_|txt_)', '', name).replace('_', ' ').strip()
    return words[:1].upper() + words[1:]

OTHER = """    <color name="bg_statusbar_payment">#FFFFFFFF</color>
    <color name="color_363636">#FF363636</color>
    <color name="footer_background">#FFF5F5F5</color>
    <color name="transparent">#00000000</color>
    <color name="white">#FFFFFFFF</color>
    <dimen name="common_popup_horizontal_margin">24dp</dimen>
    <style name="DialogNoWindowFrame" parent="@android:style/Theme.Dialog">
        <item name="android:windowFrame">@null</item>
        <item name="android:windowNoTitle">true</item>
    </style>
    <style name="Dialog_Common_BottomSheetDialog" parent="Theme.Design.Light.BottomSheetDialog"/>
    <style name="SetupBottomSheetDialog" parent="Theme.Design.Light.BottomSheetDialog"/>
    <attr name="notoSansStyle" format="integer"/>
    <declare-styleable name="NotoSansButton"><attr name="notoSansStyle"/></declare-styleable>
    <declare-styleable name="NotoSansCheckBox"><attr name="notoSansStyle"/></declare-styleable>
    <declare-styleable name="NotoSansEditText"><attr name="notoSansStyle"/></declare-styleable>
    <declare-styleable name="NotoSansRadioButton"><attr name="notoSansStyle"/></declare-styleable>
    <declare-styleable name="NotoSansTextView"><attr name="notoSansStyle"/></declare-styleable>
    <declare-styleable name="NetworkImageView">
        <attr name="errorImage" format="reference"/>
        <attr name="imageDefault" format="reference"/>
    </declare-styleable>"""
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- MEMBER part: strings and ids that the login, join and account screens use -->', '<resources>']
for s in sorted(strings):
    out.append('    <string name="%s">%s</string>' % (s, text(s).replace("'", "\\'")))
for i in sorted(ids):
    out.append('    <item type="id" name="%s"/>' % i)
out.append(OTHER)
out.append('</resources>')
open('src/main/res/values/member.xml', 'w').write('\n'.join(out) + '\n')
print(len(strings), 'strings', len(ids), 'ids')
