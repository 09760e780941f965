package net.pelvotia.android;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int black=0x7f060022;

    public static int ic_launcher_background=0x7f060037;

    public static int primary=0x7f060046;

    public static int purple_200=0x7f06004f;

    public static int purple_500=0x7f060050;

    public static int purple_700=0x7f060051;

    public static int teal_200=0x7f06005e;

    public static int teal_700=0x7f06005f;

    public static int white=0x7f060064;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int splash_screen_icon_size=0x7f07006e;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int splash_screen=0x7f080076;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher=0x7f0d0000;

    public static int ic_launcher_foreground=0x7f0d0001;

    public static int ic_launcher_round=0x7f0d0002;
  }

  public static final class string {
    private string() {
    }

    public static int app_name=0x7f0e001c;

    public static int cancel=0x7f0e0026;

    public static int login_to_enter_keypass=0x7f0e003f;
  }

  public static final class style {
    private style() {
    }

    public static int AppTheme=0x7f0f0005;

    public static int Theme_App_Starting=0x7f0f00ff;

    public static int Theme_MainAppAndroid=0x7f0f0116;
  }

  public static final class xml {
    private xml() {
    }

    public static int backup_rules=0x7f110000;

    public static int data_extraction_rules=0x7f110001;

    public static int network_security_config=0x7f110002;

    public static int provider_paths=0x7f110003;
  }
}
