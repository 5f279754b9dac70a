package com.bigkoo.convenientbanner.a;

/**
 * Runnable posted by b_2.a(int) so that b_2.c() runs on the UI thread.
 */
class a_2 implements Runnable {
    
    final b_2 a;
    
    a_2(b_2 snapper) {
        this.a = snapper;
    }
    
    @Override
    public void run() {
        a.c();
    }
}
