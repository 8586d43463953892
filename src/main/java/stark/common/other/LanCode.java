package stark.common.other;

/**
 * Languages of the translation service: the code it is sent under and the name shown. After AUTO
 * the values follow the order of the flag icons in adapter2.LanguageAdapter.
 */
public enum LanCode {
    AUTO("auto", "Auto detect"),
    ZH("zh", "Chinese"),
    EN("en", "English"),
    JP("jp", "Japanese"),
    KOR("kor", "Korean"),
    FRA("fra", "French"),
    SPA("spa", "Spanish"),
    TH("th", "Thai"),
    ARA("ara", "Arabic"),
    RU("ru", "Russian"),
    PT("pt", "Portuguese"),
    DE("de", "German"),
    CHT("cht", "Traditional Chinese"),
    VIE("vie", "Vietnamese");

    private final String code;
    private final String name;

    LanCode(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
