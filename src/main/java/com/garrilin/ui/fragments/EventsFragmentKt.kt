package com.garrilin.ui.fragments
