/*
 * Runs the scooter exam's screen, timer and marking over the five car question arrays instead.
 */
package com.car.exam;

/**
 * Car Exam: the scooter exam's screen and rules on the car exam's five question arrays.
 */
public class exam_car extends exam_scooter
{
	@Override
	int[] parts() {
		return new int[]{R.array.cpart1q, R.array.cpart2q, R.array.cpart3q, R.array.cpart4q, R.array.cpart5q};
	}
}
