package com.talrerex.onesearch;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int iconbckgrnd = 2131099654;
        public static final int question_header = 2131099649;
        public static final int question_lines = 2131099650;
        public static final int question_margin = 2131099651;
        public static final int question_paper = 2131099648;
        public static final int question_text = 2131099652;
        public static final int recentlyHdr = 2131099653;
        public static final int toolbarbckgrnd = 2131099655;
    }

    public static final class drawable {
        public static final int ask = 2130837504;
        public static final int back1 = 2130837505;
        public static final int baidu = 2130837506;
        public static final int bing = 2130837507;
        public static final int google = 2130837508;
        public static final int images1 = 2130837509;
        public static final int maps1 = 2130837510;
        public static final int news1 = 2130837511;
        public static final int progressbar = 2130837512;
        public static final int search = 2130837513;
        public static final int search1 = 2130837514;
        public static final int search_title_icon = 2130837515;
        public static final int selected_ask = 2130837516;
        public static final int selected_baidu = 2130837517;
        public static final int selected_bing = 2130837518;
        public static final int selected_google = 2130837519;
        public static final int selected_images = 2130837520;
        public static final int selected_maps = 2130837521;
        public static final int selected_news = 2130837522;
        public static final int selected_shopping1 = 2130837523;
        public static final int selected_videos = 2130837524;
        public static final int selected_web = 2130837525;
        public static final int selected_wiki = 2130837526;
        public static final int selected_yahoo = 2130837527;
        public static final int shopping1 = 2130837528;
        public static final int videos1 = 2130837529;
        public static final int web1 = 2130837530;
        public static final int wiki = 2130837531;
        public static final int yahoo = 2130837532;
    }

    public static final class dimen {
        public static final int question_margin = 2131165184;
    }

    public static final class array {
        public static final int searchEngines = 2131034112;
        public static final int searchEnginesValues = 2131034113;
        public static final int searchFilters = 2131034114;
        public static final int searchFiltersValues = 2131034115;
    }

    public static final class id {
        public static final int articleDetailPageContentLayout = 2131361801;
        public static final int autoSuggest = 2131361818;
        public static final int banner_adview = 2131361805;
        public static final int btnAsk = 2131361813;
        public static final int btnBaidu = 2131361811;
        public static final int btnBing = 2131361810;
        public static final int btnGoogle = 2131361808;
        public static final int btnImages = 2131361794;
        public static final int btnMap = 2131361798;
        public static final int btnNews = 2131361795;
        public static final int btnSearch = 2131361819;
        public static final int btnShopping = 2131361797;
        public static final int btnVideos = 2131361796;
        public static final int btnWeb = 2131361793;
        public static final int btnWiki = 2131361812;
        public static final int btnYahoo = 2131361809;
        public static final int mainLayout = 2131361792;
        public static final int oneSearchHeader = 2131361816;
        public static final int oneSearchMainTitle = 2131361817;
        public static final int oneSearchTitle = 2131361815;
        public static final int progressbar = 2131361800;
        public static final int progressbar1 = 2131361807;
        public static final int recentSearchListView = 2131361804;
        public static final int recentlySearchHeader = 2131361803;
        public static final int recentsearchrow = 2131361820;
        public static final int viewbar = 2131361799;
        public static final int viewbar1 = 2131361806;
        public static final int webview = 2131361802;
        public static final int webview01 = 2131361814;
    }

    public static final class layout {
        public static final int list_item = 2130903040;
        public static final int main = 2130903041;
        public static final int onesearch_help = 2130903042;
        public static final int onesearch_title = 2130903043;
        public static final int onesearchmaintitle = 2130903044;
        public static final int recentsearch_item = 2130903045;
        public static final int recentsearches = 2130903046;
    }

    public static final class xml {
        public static final int preferences = 2130968576;
    }

    public static final class string {
        public static final int app_name = 2131230721;
        public static final int hello = 2131230720;
        public static final int lblBtnAsk = 2131230729;
        public static final int lblBtnBack = 2131230730;
        public static final int lblBtnBaidu = 2131230727;
        public static final int lblBtnBing = 2131230726;
        public static final int lblBtnGoogle = 2131230724;
        public static final int lblBtnImages = 2131230732;
        public static final int lblBtnMap = 2131230736;
        public static final int lblBtnNews = 2131230733;
        public static final int lblBtnSearch = 2131230723;
        public static final int lblBtnShopping = 2131230735;
        public static final int lblBtnVideos = 2131230734;
        public static final int lblBtnWeb = 2131230731;
        public static final int lblBtnWiki = 2131230728;
        public static final int lblBtnYahoo = 2131230725;
        public static final int searchFieldHint = 2131230722;
    }

    public static final class style {
        public static final int CustomTheme = 2131296259;
        public static final int CustomWindowTitleBackground = 2131296256;
        public static final int LargeTitleTheme = 2131296257;
        public static final int SmallTitleTheme = 2131296258;
    }
}
