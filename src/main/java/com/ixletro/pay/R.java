package com.ixletro.pay;

public final class R {
    private R() {}
}
