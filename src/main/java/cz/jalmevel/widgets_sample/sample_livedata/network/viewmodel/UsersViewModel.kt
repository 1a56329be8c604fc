/*
 * Hands the UI the user list through UsersRepository; each getUsers call creates a new loader and,
 * since that loader always fetches, a new network request.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.widgets_sample.sample_livedata.network.model.User
import cz.jalmevel.widgets_sample.sample_livedata.network.repository.UsersRepository

class UsersViewModel : ViewModel() {

	/**
	 * Load users from local DB or API.
	 */
	fun getUsers() :LiveData<Resource<List<User>>> {
		return UsersRepository.loadUsers()
	}
}
