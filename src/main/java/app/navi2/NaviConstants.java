/*
 * Holds grouped integer code constants, a Chinese road-name text, a source-only ErrorCode
 * annotation and getSoundPath, which maps a sound type number to a relative audio file path. The
 * int and String fields are compile-time constants, so other classes copy the values when they
 * compile and must be recompiled after a value here changes. Numbers repeat across groups and
 * sometimes within a group, so a bare value does not tell which constant produced it.
 */
package app.navi2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NaviConstants {

  public static final int CODE_1 = 101;
  public  static final int CODE_2 = 0;
  public  static final int CODE_3 = 1;
  public  static final int CODE_4 = 2;

  public  static final int CODE_5 = 0;
  public  static final int CODE_6 = 1;
  public  static final int CODE_7 = 2;
  public  static final int CODE_8 = 3;
  public  static final int CODE_9 = 4;
  public  static final int CODE_10 = 5;
  public  static final int CODE_11 = 6;
  public  static final int CODE_12 = 7;
  public  static final int CODE_13 = 8;

  public  static final int CODE_14 = 0;
  public  static final int CODE_15 = 1;
  public  static final int CODE_16 = 2;
  public  static final int CODE_17 = 3;

  public  static final int CODE_18 = 0;
  public  static final int CODE_19 = 1;
  public  static final int CODE_20 = 2;
  public  static final int CODE_21 = 10;

  public  static final int CODE_22 = 0;
  public  static final int CODE_23 = 1;
  public  static final int CODE_24 = 2;

  public  static final int CODE_25 = 0;
  public  static final int CODE_26 = 1;

  /**
   * Values in this group are not unique: CODE_28 and CODE_34 are both 0, CODE_30 and CODE_36 both
   * 1, CODE_32 and CODE_38 both 2, so a switch cannot list both constants of such a pair as
   * separate case labels.
   */
  public  static final int CODE_27 = 4;
  public  static final int CODE_28 = 0;
  public  static final int CODE_29 = 5;
  public  static final int CODE_30 = 1;
  public  static final int CODE_31 = 6;
  public  static final int CODE_32 = 2;
  public  static final int CODE_33 = 7;
  public  static final int CODE_34 = 0;
  public  static final int CODE_35 = 8;
  public  static final int CODE_36 = 1;
  public  static final int CODE_37 = 9;
  public  static final int CODE_38 = 2;
  public  static final int CODE_39 = 10;
  public  static final int CODE_40 = 11;

  public  static final int CODE_41 = 5;
  public  static final int CODE_42 = 47;
  public  static final int CODE_43 = 7;
  public  static final int CODE_44 = 6;


  public  static final int CODE_45 = 0;
  public  static final int CODE_46 = 50;
  public  static final int CODE_47 = 1;
  public  static final int CODE_48 = 9;

  public  static final int CODE_49 = 20;
  public  static final int CODE_50 = 9;
  public  static final int CODE_51 = 2;
  public  static final int CODE_52 = 30;
  public  static final int CODE_53 = 19;
  public  static final int CODE_54 = 33;
  public  static final int CODE_55 = 25;
  public  static final int CODE_56 = 49;
  public  static final int CODE_57 = 27;
  public  static final int CODE_58 = 16;
  public  static final int CODE_59 = 26;
  public  static final int CODE_60 = 6;
  public  static final int CODE_61 = 31;
  public  static final int CODE_62 = 45;
  public  static final int CODE_63 = 4;
  public  static final int CODE_64 = 1;

  public  static final int CODE_65 = 22;
  public  static final int CODE_66 = 53;

  public  static final int CODE_67 = 14;

  /**
   * CODE_74 and CODE_77 share the value 2, so they cannot both be case labels in one switch.
   */
  public  static final int CODE_68 = 7;
  public  static final int CODE_69 = 12;
  public  static final int CODE_70 = 100;
  public  static final int CODE_71 = 11;
  public  static final int CODE_72 = 8;
  public  static final int CODE_73 = 48;
  public  static final int CODE_74 = 2;
  public  static final int CODE_75 = 0;
  public  static final int CODE_76 = 5;
  public  static final int CODE_77 = 2;

  public  static final int CODE_78 = 21;
  public  static final int CODE_79 = 17;



  public  static final int CODE_80 = 8;
  public  static final int CODE_81 = 0;
  public  static final int CODE_82 = 23;
  public  static final int CODE_83 = 13;
  public  static final int CODE_84 = 15;
  public  static final int CODE_85 = 10;
  public  static final int CODE_86 = 28;
  public  static final int CODE_87 = 3;
  public  static final int CODE_88 = 29;
  public  static final int CODE_89 = 32;
  public  static final int CODE_90 = 1;

  public  static final int CODE_91 = 12;



  /**
   * The values run 19 to 24 and then 28 to 31; nothing in this group takes 25, 26 or 27.
   */
  public  static final int CODE_92 = 19;
  public  static final int CODE_93 = 20;
  public  static final int CODE_94 = 21;
  public  static final int CODE_95 = 22;
  public  static final int CODE_96 = 23;
  public  static final int CODE_97 = 24;
  public  static final int CODE_98 = 28;
  public  static final int CODE_99 = 29;
  public  static final int CODE_100 = 30;
  public  static final int CODE_101 = 31;

  /**
   * Chinese text meaning "unnamed road", kept as a fixed string constant.
   */
  public static final String NAVI_TEXT = "无名路";

  /**
   * The values here are 0, 1, 2, 4, 5 and 100; 3 is not used in this group.
   */
  public static final int CODE_102 = 0;
  public static final int CODE_103= 1;
  public static final int CODE_104= 2;
  public static final int CODE_105= 4;
  public static final int CODE_106= 5;
  public static final int CODE_107= 100;





  /**
   * With SOURCE retention the compiler drops this annotation, so it cannot be read by reflection
   * at run time; it also declares no elements.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ErrorCode {

  }

  /**
   * @param type 语音信号类别
   * @return 返回语音路径
   */
  public static String getSoundPath(int type) {
    // Each known type builds the "navi/" prefix plus one file name, so the result is a relative
    // path. Type 2, zero, negatives and any other number not listed fall to the default and get
    // null, so callers must check for null before loading the sound.
    switch (type) {
      case 1:
        return new StringBuilder().append("navi/").append("nav_start.wav").toString();
      case 3:
        return new StringBuilder().append("navi/").append("nav_safeNotify.wav").toString();
      case 4:
        return new StringBuilder().append("navi/").append("illegal_zone_in.wav").toString();
      case 5:
        return new StringBuilder().append("navi/").append("illegal_zone_out.wav").toString();
      case 6:
        return new StringBuilder().append("navi/").append("nav_highway_exit.wav").toString();
      case 7:
        return new StringBuilder().append("navi/").append("mission_ding_Clairvoyance.wav").toString();
      case 8:
        // Example: getSoundPath(8) returns "navi/light_count_down_ding.mp3", the only case that
        // names an mp3 rather than a wav file.
        return new StringBuilder().append("navi/").append("light_count_down_ding.mp3").toString();
      default:
        return null;
    }
  }
}
