/*
 * Callback receiving the list position of a tapped card from FaceCareListAdapter.
 */
package com.velberio.organicskincare.listener;

public interface CardViewClickListener{
        void onCardClicked(int position);
}
