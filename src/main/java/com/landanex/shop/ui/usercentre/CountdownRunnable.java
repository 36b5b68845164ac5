/*
 * Background loop behind MobileRegisterFragment's code countdown. It decrements countdownSeconds
 * and posts message 100 on each tick, then message 101 once zero is reached, sleeping one second
 * between ticks; starting at 60 gives ticks 59 down to 0.
 */
package com.landanex.shop.ui.usercentre;

class CountdownRunnable
            implements Runnable
{
    boolean             running = true;
    final MobileRegisterFragment fragment;

    CountdownRunnable(MobileRegisterFragment mobileregisterfragment)
    {
        fragment = mobileregisterfragment;
    }

    public void run()
    {
        while (fragment.countdownSeconds >= 0)
        {
            fragment.countdownSeconds--;
            fragment.handler.sendEmptyMessage(100);
            if (fragment.countdownSeconds == 0)
            {
                fragment.handler.sendEmptyMessage(101);
                break;
            }
            try
            {
                Thread.sleep(1000L);
            }
            catch (InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
            // The fragment's destroyed flag is checked after each sleep, so the loop stops once
            // the fragment is gone.
            if (fragment.destroyed)
            {
                break;
            }
        }
    }
}
