package com.dornero.ui.widget.clendar;

import java.util.Date;

public interface CalendarCellDecorator {

  /**
   * Override this method to style the calendar cell.
   *
   * @param cellView Your date cell.
   */
  void decorate(CalendarCellView cellView, Date date);
}
