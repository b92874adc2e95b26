package com.ixdario.appsdk;

public final class R {

    public static final class string {
        public static final int offline_auth_msg = 2131755507;      // 离线业务场景
        public static final int offline_auth_trans_msg = 2131755508;// 离线交易场景

        private string() {
        }
    }

    private R() {
    }
}
