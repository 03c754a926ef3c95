package com.dornero.ui.widget.clendar;

public interface DayViewAdapter {

  /**
   * Override this method and customize your cell view for a day
   *
   * @param cellView the view for the cell which you can customize
   */
  void makeCellView(CalendarCellView cellView);
}
