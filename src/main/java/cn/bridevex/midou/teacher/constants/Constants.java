/*
 * Shared constants for the teacher app. Plain string values are grouped under nested interfaces,
 * and several enums cover status, login and option choices. AgreementType maps an incoming value
 * back to its display label. Test supplies option lists through OtherImpl, and only its OTHER
 * entry reports that it needs manual input. Both lookup methods upper-case their input before
 * matching.
 */
package cn.bridevex.midou.teacher.constants;

import android.text.TextUtils;

import cn.bridevex.midou.teacher.uis.widgets.editOther.OtherImpl;

import java.util.Arrays;
import java.util.List;

public interface Constants {

    long StsSignTryInterval = 4 * 60 * 1000;//请求sts逻辑触发的签名时间差，4分钟
    long StsSignExpireReserved = 10 * 60 * 1000;//sts 到期前的剩余时间，10分钟

    String VIDEO = "VIDEO";

    String TEMPIMG = "http://b-ssl.duitang.com/uploads/item/201706/22/20170622131955_h4eZS.thumb.700_0.jpeg";

    interface visible_method {
        String KINSFOLK = "KINSFOLK";//所有亲友可见
        String REALLY = "REALLY";//真实交友家长可见
    }

    interface BabyDonttaiType {
        String ALL = "ALL";//所有宝贝
        String BABY = "BABY";//说说
        String GRADE = "GRADE";//成绩
        String APPRECIATE = "APPRECIATE";//表扬
        String RELEASE = "RELEASE";//发布
        String CHILD = "CHILD";//亲子
    }

    interface MainTab {
        String Homepage = "首页";
        String Second = "第二";
        String Third = "第三";
        String Mine = "我的";
    }

    enum Status {
        NOT,//未认证
        WAIT_FOR,//正在审核
        THROUGH,//审核通过
        REFUSED,//审核未通过
    }

    enum LoginType {
        PASSWORD,//密码登录,
        WX,//微信登录,
        QQ,//QQ登录,
        WB//微博登录
    }

    enum AgreementType {
        AGREEMENT("隐私条款", "1"),
        ABOUT("关于我们", "ABOUT"),
        PRIVACY("用户协议", "0"),
        MEMBERSHIP("会员服务协议", "MEMBERSHIP");

        private String name;
        private String value;

        AgreementType(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public static String getAgreementNameByValue(String value) {
            if (value != null) {
                for (AgreementType enu : AgreementType.values()) {
                    // Upper-casing lets "about" match ABOUT and return 关于我们. The numeric values
                    // "1" and "0" are unchanged by it, so "1" returns 隐私条款.
                    if (TextUtils.equals(value.toUpperCase(), enu.getValue())) {
                        return enu.getName();
                    }
                }
            }
            // Null or unmatched input gives an empty string, not null, so callers need no null
            // check but cannot tell a miss from a blank label.
            return "";
        }


    }

    /**
     * 可选项，其中 OTHER 需要手动填写
     */
    enum Test implements OtherImpl {
        OPTION1("选项1"),
        OPTION2("选项2"),
        OPTION3("选项3"),
        OTHER("其它");

        private String translate;

        Test(String translate) {
            this.translate = translate;
        }

        public String getTranslate() {
            return translate;
        }

        public static Test getTestByName(String name) {
            if (name != null) {
                for (Test enu : Test.values()) {
                    // Matches against the constant's name, not its label, after upper-casing, so
                    // "option2" finds OPTION2 while "选项2" finds nothing.
                    if (TextUtils.equals(name.toUpperCase(), enu.name())) {
                        return enu;
                    }
                }
            }
            // Unlike getAgreementNameByValue, a miss or null input returns null here, so callers
            // must check the result.
            return null;
        }

        public static List<Test> getTests() {
            // Arrays.asList gives a fixed-size list, so add or remove throws
            // UnsupportedOperationException; the same holds for getTestOptions.
            return Arrays.asList(Test.values());
        }

        /**
         * Holds the same constants as getTests, typed as OtherImpl for code that only works
         * through that interface.
         */
        public static List<OtherImpl> getTestOptions() {
            return Arrays.asList(Test.values());
        }

        @Override
        public String toString() {
            // String conversion yields the label, so printing or concatenating OPTION1 shows 选项1.
            return translate;
        }

        @Override
        public String getUniqueKey() {
            // The constant name stays the same when a label changes, so it works as the key.
            return name();
        }

        @Override
        public CharSequence getNameText() {
            return this.translate;
        }

        @Override
        public boolean needEdit() {
            // Comparing names means only OTHER returns true; every other constant returns false.
            return TextUtils.equals(name(), Test.OTHER.name());
        }
    }

}
