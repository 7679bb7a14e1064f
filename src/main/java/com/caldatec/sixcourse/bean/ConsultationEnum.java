package com.caldatec.sixcourse.bean;

/**
 * The kinds of news the news list is asked for; getValue() is the type sent to the server.
 */
public enum ConsultationEnum {
    CONSULTATIONENUM_HEADLINE(1),
    CONSULTATIONENUM_MAGAZINE(2);

    private final int value;

    ConsultationEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
