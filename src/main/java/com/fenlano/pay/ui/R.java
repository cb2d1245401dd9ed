package com.fenlano.pay.ui;

public final class R {
  public static final class styleable {
    public static final int[] JazzyViewPager = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };

    public static final int JazzyViewPager_style = 0;

    public static final int JazzyViewPager_fadeEnabled = 1;

    public static final int JazzyViewPager_outlineEnabled = 2;

    public static final int JazzyViewPager_outlineColor = 3;
  };
  public static final class style {
    public static final int Animation=0x7f080000;

    public static final int AppBaseTheme=0x7f080001;

    public static final int MyCheckBox=0x7f080002;

    public static final int TextAppearance=0x7f080003;

    public static final int Theme=0x7f080004;

    public static final int Transparent=0x7f080005;

    public static final int anim_menu_bottombar=0x7f080006;

    public static final int appTheme=0x7f080007;

    public static final int popu=0x7f080008;

    public static final int popu_b2top=0x7f080009;

    public static final int progress_style=0x7f08000a;

    public static final int style_balance=0x7f08000b;

    public static final int style_banner_text=0x7f08000c;

    public static final int style_btm_banner=0x7f08000d;

    public static final int style_login=0x7f08000e;

    public static final int style_login_2=0x7f08000f;

    public static final int style_recentyly=0x7f080010;

    public static final int style_share_balance=0x7f080011;

    public static final int style_sign=0x7f080012;

    public static final int style_tab=0x7f080013;
  };
  public static final class string {
    public static final int aboutUs=0x7f070000;

    public static final int app_name=0x7f070001;

    public static final int biao_infomation=0x7f070002;

    public static final int bjbx=0x7f070003;

    public static final int bjcz=0x7f070004;

    public static final int bjxx=0x7f070005;

    public static final int card=0x7f070006;

    public static final int checkRefresh=0x7f070007;

    public static final int click2getmsg=0x7f070008;

    public static final int clickMore=0x7f070009;

    public static final int customerNum=0x7f07000a;

    public static final int czjl=0x7f07000b;

    public static final int electric_recharge=0x7f07000c;

    public static final int email=0x7f07000d;

    public static final int errcode_cancel=0x7f07000e;

    public static final int errcode_deny=0x7f07000f;

    public static final int errcode_success=0x7f070010;

    public static final int errcode_unknown=0x7f070011;

    public static final int fuwufanwei=0x7f070012;

    public static final int gdfw=0x7f070013;

    public static final int ioException=0x7f070014;

    public static final int jsonError=0x7f070015;

    public static final int ljcz=0x7f070016;

    public static final int ljxf=0x7f070017;

    public static final int ljyl=0x7f070018;

    public static final int login=0x7f070019;

    public static final int loginSuccess=0x7f07001a;

    public static final int lyjy=0x7f07001b;

    public static final int map=0x7f07001c;

    public static final int message=0x7f07001d;

    public static final int modifypassword=0x7f07001e;

    public static final int mydingdan=0x7f07001f;

    public static final int netWrong=0x7f070020;

    public static final int newVersion=0x7f070021;

    public static final int no=0x7f070022;

    public static final int noticefy=0x7f070023;

    public static final int ok=0x7f070024;

    public static final int passwordnotify=0x7f070025;

    public static final int realCancel=0x7f070026;

    public static final int set=0x7f070027;

    public static final int sjhmbg=0x7f070028;

    public static final int tousu=0x7f070029;

    public static final int wangyin=0x7f07002a;

    public static final int water_recharge=0x7f07002b;

    public static final int webDataError=0x7f07002c;

    public static final int wechat=0x7f07002d;

    public static final int wenxintishi=0x7f07002e;

    public static final int xfmx=0x7f07002f;

    public static final int xgmm=0x7f070030;

    public static final int yckgf=0x7f070031;

    public static final int yecx=0x7f070032;

    public static final int ylmx=0x7f070033;

    public static final int ysyl=0x7f070034;

    public static final int zyjy=0x7f070035;
  };
  public static final class layout {
    public static final int activity_new_service=0x7f030000;

    public static final int agency_map=0x7f030001;

    public static final int agencys_map=0x7f030002;

    public static final int biao_item=0x7f030003;

    public static final int biao_pay_item=0x7f030004;

    public static final int business_office=0x7f030005;

    public static final int container=0x7f030006;

    public static final int custom=0x7f030007;

    public static final int customer_notitfication_layout=0x7f030008;

    public static final int def_1_alertdialog=0x7f030009;

    public static final int def_2_alertdialog=0x7f03000a;

    public static final int forgetpsw2getmsg=0x7f03000b;

    public static final int forgetpword=0x7f03000c;

    public static final int fun_item=0x7f03000d;

    public static final int guangaoimgitem=0x7f03000e;

    public static final int header=0x7f03000f;

    public static final int horizontal_line=0x7f030010;

    public static final int include_banner=0x7f030011;

    public static final int include_banner_2=0x7f030012;

    public static final int include_biao_detail=0x7f030013;

    public static final int include_biao_detail2=0x7f030014;

    public static final int include_mapview=0x7f030015;

    public static final int include_net=0x7f030016;

    public static final int include_search_banner=0x7f030017;

    public static final int include_slide=0x7f030018;

    public static final int login=0x7f030019;

    public static final int main=0x7f03001a;

    public static final int menu=0x7f03001b;

    public static final int menu_left=0x7f03001c;

    public static final int menu_right=0x7f03001d;

    public static final int modifypassword=0x7f03001e;

    public static final int more=0x7f03001f;

    public static final int pic_item_read1=0x7f030020;

    public static final int pic_item_read2=0x7f030021;

    public static final int pic_item_read3=0x7f030022;

    public static final int pop_info=0x7f030023;

    public static final int popview=0x7f030024;

    public static final int product=0x7f030025;

    public static final int progressdialog=0x7f030026;

    public static final int progressdialog_def=0x7f030027;

    public static final int recently_item=0x7f030028;

    public static final int route=0x7f030029;

    public static final int searchitem=0x7f03002a;

    public static final int server_business=0x7f03002b;

    public static final int server_inquiry=0x7f03002c;

    public static final int server_payment=0x7f03002d;

    public static final int service=0x7f03002e;

    public static final int share_dialog=0x7f03002f;

    public static final int shareapp=0x7f030030;

    public static final int toast=0x7f030031;

    public static final int userset=0x7f030032;

    public static final int vertical_line=0x7f030033;

    public static final int webview=0x7f030034;

    public static final int yingyeting_item=0x7f030035;
  };
  public static final class id {
    public static final int WebviewId=0x7f090168;

    public static final int aboutId=0x7f0900cc;

    public static final int aboutImgId=0x7f0900cb;

    public static final int aboutLayId=0x7f0900ca;

    public static final int accordion=0x7f090000;

    public static final int aderss=0x7f09016d;

    public static final int alert=0x7f09012c;

    public static final int alertButton=0x7f090123;

    public static final int autoLayId=0x7f09009b;

    public static final int autoLoginCheckId=0x7f09009c;

    public static final int autoRefreshId=0x7f09015a;

    public static final int autologinTextId=0x7f09009d;

    public static final int ayment_records=0x7f090117;

    public static final int backLayId=0x7f09015e;

    public static final int balance=0x7f09011b;

    public static final int balanceButton=0x7f09011a;

    public static final int banner=0x7f090020;

    public static final int bannerId=0x7f09003a;

    public static final int bannerImgId=0x7f090147;

    public static final int baojxxImgId=0x7f0900a9;

    public static final int biaoListViewId=0x7f0900bf;

    public static final int biaoText0Id=0x7f09002d;

    public static final int biaojuImgId=0x7f0900a6;

    public static final int biaojubaoxiu=0x7f09010e;

    public static final int biaojubaoxiuButton=0x7f09010d;

    public static final int bjbxId=0x7f09010f;

    public static final int bjinxxiId=0x7f09012d;

    public static final int bjxinxiId=0x7f09012b;

    public static final int bjxxImgId=0x7f0900a5;

    public static final int bmapViewId=0x7f09008d;

    public static final int bmapViewsId=0x7f090026;

    public static final int bottomId=0x7f090033;

    public static final int bottomLayoutId=0x7f090021;

    public static final int btmWebRealayId=0x7f09015d;

    public static final int btnLayId=0x7f090093;

    public static final int business=0x7f09014b;

    public static final int businessoffice=0x7f0900df;

    public static final int cacheText=0x7f0900e7;

    public static final int cancelBtnId=0x7f090063;

    public static final int cancelFramId=0x7f0900b2;

    public static final int cancelReCordImgId=0x7f0900b3;

    public static final int centTextId=0x7f090081;

    public static final int changyongId=0x7f0900de;

    public static final int chaxunLayId=0x7f0900fc;

    public static final int checkRefreshId=0x7f0900cf;

    public static final int checkRefreshLayId=0x7f0900ce;

    public static final int checkRefreshViewId=0x7f0900d0;

    public static final int chongxinBtnId=0x7f090071;

    public static final int chongzhiId=0x7f0900e2;

    public static final int chongzhiLayId=0x7f0900e1;

    public static final int chongzhiTextId=0x7f090141;

    public static final int ckgdImgId=0x7f0900ad;

    public static final int clearCache=0x7f0900e5;

    public static final int click2refreshId=0x7f0900c1;

    public static final int clickLay2getId=0x7f090038;

    public static final int clickTextId=0x7f090064;

    public static final int complaintButton=0x7f090058;

    public static final int cubein=0x7f090001;

    public static final int cubeout=0x7f090002;

    public static final int customBtnId=0x7f09004b;

    public static final int czlxTextId=0x7f09012f;

    public static final int daoImgId=0x7f0900fa;

    public static final int daozheliId=0x7f0900fb;

    public static final int daozhlLayId=0x7f0900f9;

    public static final int decareViewId=0x7f09006a;

    public static final int dingdanLayId=0x7f0900c2;

    public static final int dingdanimgId=0x7f0900c3;

    public static final int dingwLayId=0x7f090025;

    public static final int diquTextId=0x7f09002e;

    public static final int duanxinEditId=0x7f09006c;

    public static final int duanxinId=0x7f09006b;

    public static final int fenxiangId=0x7f0900e4;

    public static final int findEdit2Id=0x7f090030;

    public static final int findEditId=0x7f09007d;

    public static final int fliphorizontal=0x7f090003;

    public static final int flipvertical=0x7f090004;

    public static final int forgetpwordId=0x7f09009a;

    public static final int funCharTextId=0x7f090076;

    public static final int funLayid=0x7f0900a4;

    public static final int funPicImgId=0x7f090075;

    public static final int fuwuLayId=0x7f090041;

    public static final int fuwuTextId=0x7f090044;

    public static final int fuwuselectLayId=0x7f090042;

    public static final int fxImg1Id=0x7f090138;

    public static final int fxImg2Id=0x7f090135;

    public static final int fxImg3Id=0x7f09013e;

    public static final int gobackId=0x7f09015f;

    public static final int gohomeId=0x7f090161;

    public static final int gongjiao1Id=0x7f090107;

    public static final int gongjiaoId=0x7f0900fe;

    public static final int gongjiaolxi2Id=0x7f090108;

    public static final int guangaoImgId=0x7f090078;

    public static final int guanggaoFramId=0x7f090146;

    public static final int guanggaoLayId=0x7f0900ae;

    public static final int guanggaoTextId=0x7f090077;

    public static final int homeLayId=0x7f090160;

    public static final int icon=0x7f09005d;

    public static final int imageview=0x7f090053;

    public static final int imageview1=0x7f09000d;

    public static final int imageview2=0x7f09000f;

    public static final int imageview3=0x7f090011;

    public static final int imageview4=0x7f090013;

    public static final int imageview5=0x7f09001d;

    public static final int imageview6=0x7f090015;

    public static final int imageview7=0x7f090017;

    public static final int imageview8=0x7f090019;

    public static final int imageview9=0x7f09001b;

    public static final int img2Id=0x7f090046;

    public static final int imgdefaultImgId=0x7f0900a3;

    public static final int includeBiaoDetailId=0x7f0900be;

    public static final int information=0x7f09012a;

    public static final int informationButton=0x7f090129;

    public static final int inputNameId=0x7f090158;

    public static final int inputTabId=0x7f090159;

    public static final int inquiry=0x7f090149;

    public static final int jiacheId=0x7f0900ff;

    public static final int jiaofImgId=0x7f0900a7;

    public static final int jiaofeijiluId=0x7f09011e;

    public static final int juli=0x7f09016c;

    public static final int kefuLayId=0x7f090049;

    public static final int kefuTextId=0x7f09004c;

    public static final int kefulectLayId=0x7f09004a;

    public static final int kehufuwNumId=0x7f09005c;

    public static final int kehufwId=0x7f09005b;

    public static final int lBtnId=0x7f090109;

    public static final int lId=0x7f0900f2;

    public static final int lastViewId=0x7f09002c;

    public static final int layout_def=0x7f09009f;

    public static final int layout_table_pay=0x7f0900af;

    public static final int leftBtnId=0x7f09007b;

    public static final int leftImgId=0x7f090080;

    public static final int leijiImgId=0x7f0900ab;

    public static final int lianxidh1Id=0x7f090103;

    public static final int lianxidh2Id=0x7f090104;

    public static final int lijiczTextId=0x7f09013f;

    public static final int likeImgId=0x7f090163;

    public static final int likeLayId=0x7f090162;

    public static final int lin=0x7f090151;

    public static final int line=0x7f09014c;

    public static final int linear=0x7f0900dd;

    public static final int linear1=0x7f090128;

    public static final int listView0Id=0x7f090144;

    public static final int listView1Id=0x7f090145;

    public static final int listview=0x7f090037;

    public static final int liuyanId=0x7f090057;

    public static final int liuyanImgId=0x7f0900ac;

    public static final int ljishiyId=0x7f090125;

    public static final int loadRelayId=0x7f0900bd;

    public static final int loading_PbarId=0x7f090083;

    public static final int loading_initbarId=0x7f09016a;

    public static final int location=0x7f090024;

    public static final int lockImgId=0x7f0900c7;

    public static final int lockRayId=0x7f090116;

    public static final int lockTextId=0x7f090118;

    public static final int loginBtnId=0x7f09009e;

    public static final int loginEditId=0x7f090096;

    public static final int loginLayId=0x7f0900b5;

    public static final int loginNext1BtnId=0x7f090067;

    public static final int loginNoLayId=0x7f0900b9;

    public static final int loginRelayId=0x7f090094;

    public static final int loginedLayId=0x7f0900b6;

    public static final int logoutBtnId=0x7f0900b8;

    public static final int luxiancxLayId=0x7f090023;

    public static final int lwebI2d=0x7f090169;

    public static final int mainImgBtnId=0x7f090048;

    public static final int map=0x7f09016f;

    public static final int messageButton=0x7f090056;

    public static final int messageId=0x7f090157;

    public static final int mi200Id=0x7f0900ec;

    public static final int mi500Id=0x7f0900ed;

    public static final int mi5Id=0x7f0900eb;

    public static final int modifyLayId=0x7f0900c6;

    public static final int modifyPasswordId=0x7f0900c8;

    public static final int month=0x7f090120;

    public static final int monthButton=0x7f09011f;

    public static final int moreImgBtnId=0x7f09004f;

    public static final int moreLayId=0x7f09004d;

    public static final int moreRelayId=0x7f0900dc;

    public static final int moreTextId=0x7f090050;

    public static final int moreselectLayId=0x7f09004e;

    public static final int myDingdanId=0x7f0900c4;

    public static final int name=0x7f09016b;

    public static final int nameId=0x7f090133;

    public static final int netyingyeId=0x7f090034;

    public static final int newWordId=0x7f09006d;

    public static final int next3BtnId=0x7f090072;

    public static final int nextBtnId=0x7f0900db;

    public static final int noLikeLayId=0x7f090164;

    public static final int noLoginId=0x7f0900ba;

    public static final int noNetId=0x7f0900bb;

    public static final int noNetTextId=0x7f09008f;

    public static final int nolikeImgId=0x7f090165;

    public static final int notifMsgTextId=0x7f090061;

    public static final int notifTitleTextId=0x7f090060;

    public static final int number2Id=0x7f090127;

    public static final int numberId=0x7f090047;

    public static final int okBtnId=0x7f090062;

    public static final int operating=0x7f090148;

    public static final int passRelayId=0x7f090097;

    public static final int passwordEditId=0x7f090099;

    public static final int passwordId=0x7f090098;

    public static final int payment=0x7f09014a;

    public static final int phone=0x7f090114;

    public static final int phoneButton=0x7f090113;

    public static final int phone_complaints=0x7f09005a;

    public static final int pop2Id=0x7f0900ef;

    public static final int popId=0x7f0900ee;

    public static final int popagencyLayId=0x7f09001f;

    public static final int posLayoutId=0x7f0900a2;

    public static final int proLayOId=0x7f0900f0;

    public static final int productBtnId=0x7f09003f;

    public static final int progressMessageTextId=0x7f0900f4;

    public static final int progressbarId=0x7f0900f3;

    public static final int pushLay2Id=0x7f090126;

    public static final int pushLayId=0x7f090045;

    public static final int pushTogleId=0x7f09015b;

    public static final int qidianId=0x7f0900fd;

    public static final int qingchuId=0x7f0900e6;

    public static final int rBtnId=0x7f09010a;

    public static final int ranbiao1ImgId=0x7f090088;

    public static final int ranbiao2ImgId=0x7f09008c;

    public static final int reLayBarId=0x7f0900c0;

    public static final int readImg1Id=0x7f0900e8;

    public static final int readImg2Id=0x7f0900e9;

    public static final int readImg3Id=0x7f0900ea;

    public static final int recentklyListViewId=0x7f0900b4;

    public static final int recentlyImgId=0x7f0900f5;

    public static final int recentlyTextId=0x7f0900f6;

    public static final int recentlyUsedId=0x7f0900b1;

    public static final int recordButton=0x7f09011d;

    public static final int resetBarId=0x7f090091;

    public static final int resetBtnId=0x7f0900da;

    public static final int resetBtnid=0x7f090090;

    public static final int rggkRayId=0x7f090136;

    public static final int rightBtnId=0x7f09007c;

    public static final int rightImgId=0x7f090082;

    public static final int rightInflateViewId=0x7f0900bc;

    public static final int rl_baojingxinxi=0x7f090012;

    public static final int rl_biaojubaoxiu=0x7f090014;

    public static final int rl_chongzhijilu=0x7f09000c;

    public static final int rl_liuyanjianyi=0x7f09001c;

    public static final int rl_shoujihaoma=0x7f090018;

    public static final int rl_xiaofeimingxi=0x7f09000e;

    public static final int rl_xiugaimima=0x7f09001a;

    public static final int rl_yongliangmingxi=0x7f090010;

    public static final int rl_yuanchengkaiguan=0x7f090016;

    public static final int rotatedown=0x7f090005;

    public static final int rotateup=0x7f090006;

    public static final int rviewId=0x7f0900a0;

    public static final int sWebviewId=0x7f0900f1;

    public static final int scrollDefId=0x7f09003b;

    public static final int sdlkfdhId=0x7f090036;

    public static final int sdlsjyetId=0x7f090035;

    public static final int searchBtnId=0x7f090092;

    public static final int searchCancelId=0x7f09007f;

    public static final int searchImg2Id=0x7f090032;

    public static final int searchListViewId=0x7f090051;

    public static final int searchTextViewId=0x7f09010b;

    public static final int searchimg2Id=0x7f090031;

    public static final int searchimgId=0x7f09007e;

    public static final int serarLin=0x7f09002f;

    public static final int serverInqId=0x7f090119;

    public static final int serverPayId=0x7f09012e;

    public static final int serverbusId=0x7f09010c;

    public static final int service=0x7f09014d;

    public static final int serviceBtnId=0x7f090043;

    public static final int setImgId=0x7f0900d2;

    public static final int shangpLayId=0x7f09003d;

    public static final int share2FriendId=0x7f09014e;

    public static final int shareButton=0x7f0900e3;

    public static final int shareImgId=0x7f090167;

    public static final int shareLay0Id=0x7f090166;

    public static final int shareLayId=0x7f090156;

    public static final int shareSetRelayId=0x7f09015c;

    public static final int shareTextId=0x7f09014f;

    public static final int share_email=0x7f090154;

    public static final int share_friendId=0x7f090153;

    public static final int share_message=0x7f090155;

    public static final int share_wechat=0x7f090152;

    public static final int sharebgLayId=0x7f090150;

    public static final int shezhifwLayId=0x7f090022;

    public static final int shiyongImgId=0x7f0900aa;

    public static final int shoujiEditId=0x7f090066;

    public static final int shoujiaLayId=0x7f09013c;

    public static final int shoujiaTextId=0x7f09013d;

    public static final int shoujihaomaId=0x7f090065;

    public static final int shouli1Id=0x7f090105;

    public static final int shouli2Id=0x7f090106;

    public static final int shpTextId=0x7f090040;

    public static final int shpselectLayId=0x7f09003e;

    public static final int shuiAddressId=0x7f09002b;

    public static final int shuibiaoRelayId=0x7f090027;

    public static final int shuibiaoTextId=0x7f090028;

    public static final int shuitotal1Id=0x7f090029;

    public static final int shuitotalId=0x7f09002a;

    public static final int sign17Id=0x7f0900c5;

    public static final int sign5Id=0x7f090085;

    public static final int sign6Id=0x7f090089;

    public static final int sign7Id=0x7f0900c9;

    public static final int sign8Id=0x7f0900cd;

    public static final int sign9Id=0x7f0900d1;

    public static final int sjRayId=0x7f090139;

    public static final int sjhmbgId=0x7f090115;

    public static final int slidingMenu=0x7f0900b0;

    public static final int srszText2Id=0x7f09013b;

    public static final int srzhRayId=0x7f090130;

    public static final int stack=0x7f090007;

    public static final int standard=0x7f090008;

    public static final int switch1=0x7f090111;

    public static final int switchButton=0x7f090110;

    public static final int tYingyeInfosId=0x7f090079;

    public static final int tablet=0x7f090009;

    public static final int tel=0x7f09016e;

    public static final int telRouteLayId=0x7f090102;

    public static final int text=0x7f09005f;

    public static final int tianranqiVisiableId=0x7f090084;

    public static final int title=0x7f09005e;

    public static final int topLayId=0x7f09007a;

    public static final int total=0x7f090124;

    public static final int totalButton=0x7f090122;

    public static final int totalGroupLayoutId=0x7f09003c;

    public static final int tousuId=0x7f090059;

    public static final int tv_biaoju_hint=0x7f09001e;

    public static final int tv_title=0x7f090039;

    public static final int viewMidId=0x7f090142;

    public static final int viewpageId=0x7f0900a1;

    public static final int wangyinRayId=0x7f090140;

    public static final int wangyinTextId=0x7f090143;

    public static final int warmImgId=0x7f09008e;

    public static final int welcomeTextId=0x7f0900b7;

    public static final int wenneirong1Id=0x7f090069;

    public static final int wenneirong2Id=0x7f090074;

    public static final int wenxin1Id=0x7f090068;

    public static final int wenxin2Id=0x7f090073;

    public static final int xiangxiAddr1Id=0x7f090100;

    public static final int xiangxiAddr2Id=0x7f090101;

    public static final int xinEditId=0x7f0900d7;

    public static final int xinmmEditId=0x7f09006e;

    public static final int xinmmId=0x7f0900d6;

    public static final int xiugaimmId=0x7f0900d3;

    public static final int xuanzeEditId=0x7f090134;

    public static final int xuanzeLayId=0x7f090132;

    public static final int xuanzeText2Id=0x7f090131;

    public static final int xuanzeText3Id=0x7f09013a;

    public static final int xuanzeTextId=0x7f090137;

    public static final int yckgId=0x7f090112;

    public static final int yingyenameId=0x7f0900f7;

    public static final int yingyetimeId=0x7f0900f8;

    public static final int yingyetingId=0x7f0900e0;

    public static final int yshiymingxId=0x7f090121;

    public static final int yuanEditId=0x7f0900d5;

    public static final int yuanmmId=0x7f0900d4;

    public static final int yueCountText5Id=0x7f090087;

    public static final int yueCountText6Id=0x7f09008b;

    public static final int yueImgId=0x7f0900a8;

    public static final int yueText5Id=0x7f090086;

    public static final int yueText6Id=0x7f09008a;

    public static final int zaiEditId=0x7f0900d9;

    public static final int zaiciEditmmId=0x7f090070;

    public static final int zaicishuruId=0x7f09006f;

    public static final int zaicisrId=0x7f0900d8;

    public static final int zaixianId=0x7f090054;

    public static final int zaixiankefImgId=0x7f090055;

    public static final int zaixiankefLayId=0x7f090052;

    public static final int zhanghaoId=0x7f090095;

    public static final int zhanghuyueId=0x7f09011c;

    public static final int zoomin=0x7f09000a;

    public static final int zoomout=0x7f09000b;
  };
  public static final class drawable {
    public static final int anqucircle01=0x7f020000;

    public static final int autologin=0x7f020001;

    public static final int back_bot=0x7f020002;

    public static final int back_bot_press=0x7f020003;

    public static final int banner2=0x7f020004;

    public static final int banner3=0x7f020005;

    public static final int baojinxinx=0x7f020006;

    public static final int baojinxx_2=0x7f020007;

    public static final int bc=0x7f020008;

    public static final int bc2=0x7f020009;

    public static final int bg_color=0x7f0200e7;

    public static final int biaoju_hint=0x7f02000a;

    public static final int biaoju_top_bg=0x7f02000b;

    public static final int bijxx=0x7f02000c;

    public static final int bjbx=0x7f02000d;

    public static final int bjbx_2=0x7f02000e;

    public static final int bjcz_2=0x7f02000f;

    public static final int bjxx_2=0x7f020010;

    public static final int bkxx=0x7f020011;

    public static final int black=0x7f020012;

    public static final int black1=0x7f020013;

    public static final int blue=0x7f020014;

    public static final int bluenoselect=0x7f0200e8;

    public static final int bottom_but2=0x7f020015;

    public static final int bt_background=0x7f020016;

    public static final int btn_check_off_disable=0x7f020017;

    public static final int btn_check_on_disable=0x7f020018;

    public static final int checkbox_selector=0x7f020019;

    public static final int checkn=0x7f02001a;

    public static final int checky=0x7f02001b;

    public static final int chsr=0x7f02001c;

    public static final int chsr2=0x7f02001d;

    public static final int clickin_but=0x7f02001e;

    public static final int custom1=0x7f02001f;

    public static final int czjl=0x7f020020;

    public static final int czjl_2=0x7f020021;

    public static final int defaultbanner_2=0x7f020022;

    public static final int denglu=0x7f020023;

    public static final int denglu2=0x7f020024;

    public static final int detail_but=0x7f020025;

    public static final int detail_but22=0x7f020026;

    public static final int dislike_bot=0x7f020027;

    public static final int dislike_bot_y=0x7f020028;

    public static final int dottedline=0x7f020029;

    public static final int dt_01=0x7f02002a;

    public static final int dt_02=0x7f02002b;

    public static final int dt_03=0x7f02002c;

    public static final int dt_04=0x7f02002d;

    public static final int exit=0x7f02002e;

    public static final int exit23=0x7f02002f;

    public static final int fenge_x=0x7f020030;

    public static final int find=0x7f020031;

    public static final int find2=0x7f020032;

    public static final int friend=0x7f020033;

    public static final int gbash=0x7f020034;

    public static final int gdfw_2=0x7f020035;

    public static final int geren_01=0x7f020036;

    public static final int geren_02=0x7f020037;

    public static final int geren_03=0x7f020038;

    public static final int geren_04=0x7f020039;

    public static final int gray1=0x7f0200e9;

    public static final int gray5=0x7f0200ea;

    public static final int gray6=0x7f0200eb;

    public static final int gray_bg=0x7f02003a;

    public static final int icon=0x7f02003b;

    public static final int icon_notify=0x7f02003c;

    public static final int icon_target=0x7f02003d;

    public static final int in=0x7f02003e;

    public static final int in_down=0x7f02003f;

    public static final int jiaof=0x7f020040;

    public static final int jiaof2=0x7f020041;

    public static final int jiaofei_icon=0x7f020042;

    public static final int leijiused_icon=0x7f020043;

    public static final int like_bot=0x7f020044;

    public static final int like_bot_y=0x7f020045;

    public static final int ljcz_2=0x7f020046;

    public static final int ljxf_2=0x7f020047;

    public static final int ljyl_2=0x7f020048;

    public static final int loading_progressbar=0x7f020049;

    public static final int login=0x7f02004a;

    public static final int login_edit_normal=0x7f02004b;

    public static final int lognotify=0x7f02004c;

    public static final int lognotify11=0x7f02004d;

    public static final int lyjy=0x7f02004e;

    public static final int lyjy_2=0x7f02004f;

    public static final int message_icon=0x7f020050;

    public static final int middle=0x7f020051;

    public static final int more_bot=0x7f020052;

    public static final int more_bot11=0x7f020053;

    public static final int more_server_icon=0x7f020054;

    public static final int myorder=0x7f020055;

    public static final int noautologinl=0x7f020056;

    public static final int pivbg=0x7f020057;

    public static final int pop=0x7f020058;

    public static final int posbg=0x7f0200ec;

    public static final int pressed_color=0x7f0200ed;

    public static final int pressed_color_black=0x7f0200ee;

    public static final int pro_bot=0x7f020059;

    public static final int pro_bot11=0x7f02005a;

    public static final int product_button_selector=0x7f02005b;

    public static final int progress_1=0x7f02005c;

    public static final int progress_2=0x7f02005d;

    public static final int progress_3=0x7f02005e;

    public static final int progress_4=0x7f02005f;

    public static final int progressbar=0x7f020060;

    public static final int quxiao=0x7f020061;

    public static final int quxiao2=0x7f020062;

    public static final int rec_bot=0x7f020063;

    public static final int refresh_loading_progressbar=0x7f020064;

    public static final int reset_but=0x7f020065;

    public static final int searchcancel=0x7f020066;

    public static final int seekbar_thumb1=0x7f020067;

    public static final int server_bot=0x7f020068;

    public static final int server_bot11=0x7f020069;

    public static final int service=0x7f02006a;

    public static final int service_03=0x7f02006b;

    public static final int service_04=0x7f02006c;

    public static final int service_05=0x7f02006d;

    public static final int service_051=0x7f02006e;

    public static final int service_06=0x7f02006f;

    public static final int service_061=0x7f020070;

    public static final int service_07=0x7f020071;

    public static final int service_071=0x7f020072;

    public static final int service_bot=0x7f020073;

    public static final int service_bot11=0x7f020074;

    public static final int set_tip=0x7f020075;

    public static final int sever_back_color=0x7f0200ef;

    public static final int sever_gradient_color=0x7f0200f0;

    public static final int shape_alert_dialog_bg=0x7f020076;

    public static final int shape_banner_select_search=0x7f020077;

    public static final int shape_bg_blue=0x7f020078;

    public static final int shape_bg_blue_press=0x7f020079;

    public static final int shape_bg_custom=0x7f02007a;

    public static final int shape_bg_custom_down=0x7f02007b;

    public static final int shape_bg_custom_down1=0x7f02007c;

    public static final int shape_bg_custom_up=0x7f02007d;

    public static final int shape_bg_custom_up1=0x7f02007e;

    public static final int shape_bg_editinfo=0x7f02007f;

    public static final int shape_bg_listview=0x7f020080;

    public static final int shape_bg_more=0x7f020081;

    public static final int shape_bg_progress=0x7f020082;

    public static final int shape_bg_search=0x7f020083;

    public static final int shape_bg_server=0x7f020084;

    public static final int shape_bg_server2=0x7f020085;

    public static final int shape_bg_share=0x7f020086;

    public static final int shape_bg_share_bground=0x7f020087;

    public static final int shape_bg_share_noselector=0x7f020088;

    public static final int shape_bg_toast=0x7f020089;

    public static final int shape_button_agencybg=0x7f02008a;

    public static final int shape_button_agencybg_press=0x7f02008b;

    public static final int shape_button_bg=0x7f02008c;

    public static final int shape_button_bg_left=0x7f02008d;

    public static final int shape_button_bg_left_pressed=0x7f02008e;

    public static final int shape_button_bg_pressed=0x7f02008f;

    public static final int shape_button_bg_right=0x7f020090;

    public static final int shape_button_bg_right_pressed=0x7f020091;

    public static final int shape_cancel_bg=0x7f020092;

    public static final int shape_login_bg=0x7f020093;

    public static final int shape_nonet1_bg=0x7f020094;

    public static final int shape_nonet2_bg=0x7f020095;

    public static final int shape_shezhifanwei_bg=0x7f020096;

    public static final int share_bot=0x7f020097;

    public static final int share_bot_y=0x7f020098;

    public static final int share_email=0x7f020099;

    public static final int share_message=0x7f02009a;

    public static final int share_wechat=0x7f02009b;

    public static final int sjhmbg=0x7f02009c;

    public static final int sjhmbg_2=0x7f02009d;

    public static final int sousuo=0x7f02009e;

    public static final int submit_but=0x7f02009f;

    public static final int switch_off_normal1=0x7f0200a0;

    public static final int switch_on_normal1=0x7f0200a1;

    public static final int tab_back_def_selector=0x7f0200a2;

    public static final int tab_back_selector=0x7f0200a3;

    public static final int tab_bc_selector=0x7f0200a4;

    public static final int tab_bg_blue_selector=0x7f0200a5;

    public static final int tab_bg_search_selector=0x7f0200a6;

    public static final int tab_bg_selector=0x7f0200a7;

    public static final int tab_bjxx_selector=0x7f0200a8;

    public static final int tab_black_selector=0x7f0200a9;

    public static final int tab_customer_selector=0x7f0200aa;

    public static final int tab_customerdousu_selector=0x7f0200ab;

    public static final int tab_customerliuyan_selector=0x7f0200ac;

    public static final int tab_def_alert_button_left_selector=0x7f0200ad;

    public static final int tab_def_alert_button_right_selector=0x7f0200ae;

    public static final int tab_def_alert_button_selector=0x7f0200af;

    public static final int tab_denglu_selector=0x7f0200b0;

    public static final int tab_detail_selector=0x7f0200b1;

    public static final int tab_info_icon=0x7f0200b2;

    public static final int tab_info_icon_selector=0x7f0200b3;

    public static final int tab_jiaofei_icon_selector=0x7f0200b4;

    public static final int tab_leijiused_icon_selecotr=0x7f0200b5;

    public static final int tab_login_bg_selector=0x7f0200b6;

    public static final int tab_loginout_selector=0x7f0200b7;

    public static final int tab_message_icon_selector=0x7f0200b8;

    public static final int tab_middle_selector=0x7f0200b9;

    public static final int tab_more1_selector=0x7f0200ba;

    public static final int tab_more_bg_selector=0x7f0200bb;

    public static final int tab_more_selector=0x7f0200bc;

    public static final int tab_morefun_selector=0x7f0200bd;

    public static final int tab_next_bg_selector=0x7f0200be;

    public static final int tab_pay_icon=0x7f0200bf;

    public static final int tab_pay_icon_selector=0x7f0200c0;

    public static final int tab_push_selecotr=0x7f0200c1;

    public static final int tab_quxiao_selector=0x7f0200c2;

    public static final int tab_refresh_net_selector=0x7f0200c3;

    public static final int tab_reinput_bg_selector=0x7f0200c4;

    public static final int tab_restore_selector=0x7f0200c5;

    public static final int tab_service_selector=0x7f0200c6;

    public static final int tab_set_bg_selector=0x7f0200c7;

    public static final int tab_shangping_selector=0x7f0200c8;

    public static final int tab_shape_selector=0x7f0200c9;

    public static final int tab_share_bot_selector=0x7f0200ca;

    public static final int tab_share_selector=0x7f0200cb;

    public static final int tab_user_bg_selector=0x7f0200cc;

    public static final int tab_user_selector=0x7f0200cd;

    public static final int tab_webview_back_selector=0x7f0200ce;

    public static final int tab_yu_e_selector=0x7f0200cf;

    public static final int tab_yue_bg_selector=0x7f0200d0;

    public static final int tab_yueused_icon_bg_selectorr=0x7f0200d1;

    public static final int tip=0x7f0200d2;

    public static final int tp_background=0x7f0200d3;

    public static final int translucence_9_background=0x7f0200f1;

    public static final int transparent=0x7f0200f2;

    public static final int webdata_error=0x7f0200d4;

    public static final int white=0x7f0200f3;

    public static final int xfmx=0x7f0200d5;

    public static final int xfmx_2=0x7f0200d6;

    public static final int xgmm=0x7f0200d7;

    public static final int xgmm_2=0x7f0200d8;

    public static final int xyb=0x7f0200d9;

    public static final int xyb2=0x7f0200da;

    public static final int yckgf=0x7f0200db;

    public static final int yckgf_2=0x7f0200dc;

    public static final int yecx_2=0x7f0200dd;

    public static final int yew=0x7f0200de;

    public static final int yew2=0x7f0200df;

    public static final int ylmx=0x7f0200e0;

    public static final int ylmx_2=0x7f0200e1;

    public static final int ysyl_2=0x7f0200e2;

    public static final int yue_icon=0x7f0200e3;

    public static final int yueused_icon=0x7f0200e4;

    public static final int zh_fl=0x7f0200e5;

    public static final int zyjy_2=0x7f0200e6;
  };
  public static final class dimen {
    public static final int alertdialogwidth=0x7f060000;

    public static final int at_item_sp=0x7f060001;

    public static final int bannerdip=0x7f060002;

    public static final int buttom_sp=0x7f060003;

    public static final int common1_sp=0x7f060004;

    public static final int common2_sp=0x7f060005;

    public static final int def_alert_button_sp=0x7f060006;

    public static final int dialog_sp=0x7f060007;

    public static final int footsp=0x7f060008;

    public static final int left_right_dip=0x7f060009;

    public static final int left_right_dip2=0x7f06000a;

    public static final int left_right_dip3=0x7f06000b;

    public static final int left_right_dip4=0x7f06000c;

    public static final int left_right_dip5=0x7f06000d;

    public static final int left_right_dip6=0x7f06000e;

    public static final int margin_top_down_dip=0x7f06000f;

    public static final int margin_top_down_dip2=0x7f060010;

    public static final int notify_msg_sp=0x7f060011;

    public static final int notify_title_sp=0x7f060012;

    public static final int padding_top_down_dip=0x7f060013;

    public static final int progressdialogwidth=0x7f060014;
  };
  public static final class color {
    public static final int bg_color=0x7f050000;

    public static final int black=0x7f050001;

    public static final int blue=0x7f050002;

    public static final int def_alertdialog_bg=0x7f050003;

    public static final int def_button_bg=0x7f050004;

    public static final int dialog_button_pressed=0x7f050005;

    public static final int fontcolor=0x7f050006;

    public static final int gray=0x7f050007;

    public static final int gray1=0x7f050008;

    public static final int gray2=0x7f050009;

    public static final int gray3=0x7f05000a;

    public static final int gray4=0x7f05000b;

    public static final int gray5=0x7f05000c;

    public static final int gray6=0x7f05000d;

    public static final int gray7=0x7f05000e;

    public static final int gray8=0x7f05000f;

    public static final int gray_black=0x7f050010;

    public static final int gray_shape=0x7f050011;

    public static final int green=0x7f050012;

    public static final int line_blue=0x7f050013;

    public static final int line_green=0x7f050014;

    public static final int passwordColor=0x7f050015;

    public static final int pressed_color=0x7f050016;

    public static final int searchciclebg=0x7f050017;

    public static final int sever_back_color=0x7f050018;

    public static final int sever_gradient_color=0x7f050019;

    public static final int sever_line=0x7f05001a;

    public static final int sever_line1=0x7f05001b;

    public static final int sever_line2=0x7f05001c;

    public static final int sever_line3=0x7f05001d;

    public static final int sever_solid_color=0x7f05001e;

    public static final int title=0x7f05001f;

    public static final int title_bg=0x7f050020;

    public static final int top=0x7f050021;

    public static final int translucence_6_background=0x7f050022;

    public static final int translucence_9_background=0x7f050023;

    public static final int transparent=0x7f050024;

    public static final int viewline=0x7f050025;

    public static final int white=0x7f050026;
  };
  public static final class attr {
    public static final int fadeEnabled=0x7f010001;

    public static final int outlineColor=0x7f010003;

    public static final int outlineEnabled=0x7f010002;

    public static final int style=0x7f010000;

  };
  public static final class anim {
    public static final int custom_cycle=0x7f040000;

    public static final int menu_bottombar_in=0x7f040001;

    public static final int menu_bottombar_out=0x7f040002;

    public static final int popu_in=0x7f040003;

    public static final int popu_out=0x7f040004;

    public static final int progressbar_loading=0x7f040005;

    public static final int scalebig=0x7f040006;

    public static final int scalelitte=0x7f040007;

    public static final int shake=0x7f040008;

    public static final int translate_buttom=0x7f040009;

    public static final int translate_left=0x7f04000a;

    public static final int translate_left1=0x7f04000b;

    public static final int translate_left2=0x7f04000c;

    public static final int translate_right=0x7f04000d;

    public static final int translate_right1=0x7f04000e;

    public static final int translate_right_pop=0x7f04000f;

    public static final int translate_share_buttom=0x7f040010;

    public static final int translate_share_top=0x7f040011;

    public static final int translate_top=0x7f040012;
  };
}
