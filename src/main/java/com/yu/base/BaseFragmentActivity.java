package com.yu.base;

/**
 * Base of the screens that host support fragments ({@code getSupportFragmentManager()}): everything
 * is in {@link BaseActivity}.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
