package com.drameno.android.activities;

/**
 * Taking a sample test (test type "3"). Instructions opens it in place of TestPager with the same
 * extras; nothing in the code sets it apart beyond that, so it is TestPager.
 */
public class TestPagerForSampleTypeTest extends TestPager {
}
